/*
 * Shared mod identity: the id used for registration and resource keys, a display name, and a
 * logger named after it.
 */
package bramelix.rpi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "rpi";
    public static final String MOD_NAME = "Remove Potion Icons";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
