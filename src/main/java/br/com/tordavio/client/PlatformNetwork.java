package br.com.tordavio.client;

import br.com.tordavio.forge.ForgeNetwork;

/**
 * Client-side send point; every call goes to ForgeNetwork.
 */
public final class PlatformNetwork {

    public static void sendProne(boolean prone) {
        ForgeNetwork.sendProne(prone);
    }

    private PlatformNetwork() {}
}
