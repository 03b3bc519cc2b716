/*
 * Declares a two-way mapping between real and virtual integer positions.
 */
package com.selrevan.viewmodule;

public interface PositionMapper {
    int toVirtualPosition(int realPosition);

    int toRealPosition(int virtualPosition);
}
