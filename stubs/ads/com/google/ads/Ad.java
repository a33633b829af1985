/* Stand-in for the ad service's ad type (see AdView). */
package com.google.ads;

public interface Ad {
}
