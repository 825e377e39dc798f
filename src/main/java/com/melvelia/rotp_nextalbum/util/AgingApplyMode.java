/*
 * Defines a two-valued choice, AURA or CONTACT, with no data or behaviour of its own.
 */
package com.melvelia.rotp_nextalbum.util;

public enum AgingApplyMode {
    AURA,
    CONTACT
}
