// Stand-in for the WindView library (com.github.ahmadnemati.wind), which no registry serves: the pressure trend.
package com.github.ahmadnemati.wind.enums;

public enum TrendType {
    UP
}
