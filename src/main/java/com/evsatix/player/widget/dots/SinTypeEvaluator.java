/*
 * Returns only the positive half of one sine cycle times (end − start), not offset by start:
 * fraction 0.25 gives the full difference, and from 0.5 on it gives 0.
 */
package com.evsatix.player.widget.dots;

import android.animation.TypeEvaluator;

public class SinTypeEvaluator implements TypeEvaluator<Number> {

  @Override public Number evaluate(float fraction, Number startValue, Number endValue) {
    double result = Math.sin(fraction * Math.PI * 2);
    result = Math.max(0d, result);
    return result * (endValue.floatValue() - startValue.floatValue());
  }

}
