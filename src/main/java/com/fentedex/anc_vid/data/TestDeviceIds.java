package com.fentedex.anc_vid.data;

/**
 * Devices that the ad networks treat as test devices. None is registered.
 */
public class TestDeviceIds {
    public static final String[] ids = {};
}
