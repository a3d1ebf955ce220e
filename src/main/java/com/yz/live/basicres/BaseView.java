package com.yz.live.basicres;

/**
 * Marks a screen that a presenter reports to. The contracts' views extend it.
 */
public interface BaseView {
}
