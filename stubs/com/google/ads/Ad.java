// Stand-in for the ad service's SDK (no ad server here): the ad that a listener is told about.
package com.google.ads;

public interface Ad {
}
