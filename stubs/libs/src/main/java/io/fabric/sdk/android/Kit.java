// Stand-in for the Fabric library's Kit; written from this app's calls.
package io.fabric.sdk.android;

/** A feature module handed to Fabric.with. */
public abstract class Kit {
}
