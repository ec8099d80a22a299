/*
 * Holds the integer identifier of one packaged XML resource.
 */
package com.privira.jing;

public final class R$xml {
    public static final int network_security_config = 2131755009;
}
