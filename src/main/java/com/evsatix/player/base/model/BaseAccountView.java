package com.evsatix.player.base.model;

/**
 * Common parent of the model contracts (search, report, home, splash...). It declares nothing
 * itself; it marks an interface as a model a presenter is built with.
 */
public interface BaseAccountView {
}
