/*
 * Empty subclass that makes AppShimTwoBase available in app.shim unchanged.
 */
package app.shim;

import app.shimtwo.AppShimTwoBase;

public class AppShimTwo extends AppShimTwoBase {
}
