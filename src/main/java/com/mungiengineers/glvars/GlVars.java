package com.mungiengineers.glvars;

/**
 * Values shared across the app while it runs.
 */
public class GlVars {
    // The web service link, http://IP/API/HANDLER.ashx
    public static String Api_Link;

    // Family code of the spot-gun machines that Running Stages lists
    public static final String gStrSpotGunFamilyCode = "SPOTGUN";
}
