/*
 * Wraps one command string in a start intent for KeepAliveService, which reads it back from the
 * "command" extra.
 */
package com.vr9.cv62.tvl.service;

import android.content.Context;
import android.content.Intent;

/**
 * Sends a command ("start" or "intoApp") to the keep-alive service.
 */
public class ServiceCommand {

    public static void send(Context context, String command) {
        Intent intent = new Intent(context, KeepAliveService.class);
        intent.putExtra("command", command);
        context.startService(intent);
    }
}
