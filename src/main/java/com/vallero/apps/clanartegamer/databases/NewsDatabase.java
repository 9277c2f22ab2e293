package com.vallero.apps.clanartegamer.databases;

import h.v.f;

/**
 * Abstract base for the news store; the table schema and open callbacks are in NewsDatabase_Impl.
 */
public abstract class NewsDatabase extends f {
}
