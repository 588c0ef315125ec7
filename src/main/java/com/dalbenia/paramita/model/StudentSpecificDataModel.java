/*
 * Response of GetChannelsAndInActiveMenus: menu ids listed as inactive, channel names to subscribe
 * and to unsubscribe, and a currency string.
 */
package com.dalbenia.paramita.model;

import java.util.ArrayList;

public class StudentSpecificDataModel {

    private ArrayList<StudentInActiveMenusModel> InActiveMenus;
    /**
     * The two channel lists share one element type; either may be null when its key is absent.
     */
    private ArrayList<NotificationChannelModel> SubscribeChannels;
    private ArrayList<NotificationChannelModel> UnsubscribeChannels;
    private String Currency;

    public ArrayList<StudentInActiveMenusModel> getInActiveMenus() {
        return InActiveMenus;
    }

    public ArrayList<NotificationChannelModel> getSubscribeChannels() {
        return SubscribeChannels;
    }

    public ArrayList<NotificationChannelModel> getUnsubscribeChannels() {
        return UnsubscribeChannels;
    }

    public String getCurrency() {
        return Currency;
    }
}
