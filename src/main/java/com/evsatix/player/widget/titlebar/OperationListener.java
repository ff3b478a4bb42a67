package com.evsatix.player.widget.titlebar;

/**
 * Marker for the listeners a title bar reports its buttons to. Each bar defines its own
 * sub-interface and casts the listener given to setOperationListener to it.
 */
public interface OperationListener {
}
