package com.unionpay.mobile.android.resource;

/**
 * Stand-in for the UnionPay pay plug-in's asset loader: DrawableCache only uses its class loader to
 * open the plug-in's image data (assets/data.bin), which is not shipped here.
 */
public final class AssetLoader {
}
