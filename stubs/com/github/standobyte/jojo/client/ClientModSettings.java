// Stand-in for JoJo's ClientModSettings (client): the client settings object the settings screens edit.
package com.github.standobyte.jojo.client;

public class ClientModSettings {
    private static final ClientModSettings INSTANCE = new ClientModSettings();
    private int saves;

    public static ClientModSettings getInstance() {
        return INSTANCE;
    }

    // Host-side: counts saves (the stand-in keeps settings in memory only).
    public void save() {
        saves++;
    }
}
