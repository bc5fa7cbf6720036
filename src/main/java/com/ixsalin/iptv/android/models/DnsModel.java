/*
 * One DNS entry of the remote config's dnsArray, assembled with its Builder.
 */
package com.ixsalin.iptv.android.models;

public class DnsModel extends BaseModel {
    public String dns_title;
    public String url;
    public String dns_id;

    /**
     * Each Builder fills one instance and build returns that same object, so with calls made after
     * build still change the model already returned.
     */
    public static class Builder {
        public final DnsModel dns = new DnsModel();

        public Builder withDnsTitle(String dnsTitle) {
            dns.dns_title = dnsTitle;
            return this;
        }

        public Builder withUrl(String url) {
            dns.url = url;
            return this;
        }

        public Builder withDnsID(String dnsId) {
            dns.dns_id = dnsId;
            return this;
        }

        public DnsModel build() {
            return dns;
        }
    }
}
