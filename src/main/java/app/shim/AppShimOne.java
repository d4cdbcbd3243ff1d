/*
 * Empty subclass that makes AppShimOneBase available in app.shim unchanged.
 */
package app.shim;

import app.shimone.AppShimOneBase;

public class AppShimOne extends AppShimOneBase {
}
