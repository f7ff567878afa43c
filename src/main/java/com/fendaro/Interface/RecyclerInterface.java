/*
 * Reports a click as an item position plus a view string.
 */
package com.fendaro.Interface;

public interface RecyclerInterface {
    void itemClick(int position, String view);
}
