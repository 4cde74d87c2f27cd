// Stand-in for the Audience Network ads SDK (com.facebook.ads).
package com.facebook.ads;

public interface Ad {
}
