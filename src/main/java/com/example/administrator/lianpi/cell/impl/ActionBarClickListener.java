/*
 * Callback contract with separate hooks for a left-side click and a right-side click.
 */
package com.example.administrator.lianpi.cell.impl;

public interface ActionBarClickListener {
    void onLeftClick();
    void onRightClick();
}
