package org.syvirex.minishare;

/**
 * The game's share module, as the channel factory hands it out.
 */
public interface a {
}
