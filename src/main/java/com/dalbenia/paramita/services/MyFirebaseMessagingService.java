/*
 * Keeps this device's Firebase registration token under "regId", the key the channel
 * subscriptions and the server logout send as the device token.
 */
package com.dalbenia.paramita.services;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("regId", token).commit();
    }
}
