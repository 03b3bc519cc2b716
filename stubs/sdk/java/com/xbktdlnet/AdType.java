// Stand-in for the offer-wall SDK's task-list kinds.
package com.xbktdlnet;

public enum AdType {
    ADSIGNTASKLIST,
    ADTIMETASKLIST,
    ADINSTALLTASKLIST
}
