/*
 * Holds the mod identifier and a shared SLF4J logger named after that identifier.
 */
package br.com.tordavio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TordaVioMod {
    public static final String MOD_ID = "titanascensionrpg";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private TordaVioMod() {
    }
}
