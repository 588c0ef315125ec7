/*
 * One channel name, the element of both channel lists in StudentSpecificDataModel.
 */
package com.dalbenia.paramita.model;

public class NotificationChannelModel {

    private String ChannelName;

    public String getChannelName() {
        return ChannelName;
    }
}
