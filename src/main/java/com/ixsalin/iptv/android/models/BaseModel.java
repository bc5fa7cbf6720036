package com.ixsalin.iptv.android.models;

import java.io.Serializable;

/**
 * Common type of everything the lists show. Rows are read from and written to the database by
 * field name, so each field of a subclass is also a column of its table.
 */
public abstract class BaseModel implements Serializable {
}
