package br.com.tordavio.client;

import br.com.tordavio.neoforge.NeoForgeNetwork;

/**
 * Client-side send point; every call goes to NeoForgeNetwork.
 */
public final class PlatformNetwork {

    public static void sendProne(boolean prone) {
        NeoForgeNetwork.sendProne(prone);
    }

    private PlatformNetwork() {}
}
