package app.home.data;

import h.p.x;

/**
 * Declares no members of its own; everything comes from x.
 */
public final class MainViewModel extends x {
}
