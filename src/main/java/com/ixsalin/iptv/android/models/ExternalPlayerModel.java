/*
 * Names the package of an external player app in one field.
 */
package com.ixsalin.iptv.android.models;

public class ExternalPlayerModel extends BaseModel {
    public String player_package_name;

    public String getPlayer_package_name() {
        return player_package_name;
    }
}
