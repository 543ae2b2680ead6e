/*
 * Wraps a fixed int and reports positive only when it is above zero; for example, 1 gives true,
 * and 0 or -3 give false.
 */
package com.nd.hilauncherdev.app;

import com.nd.hilauncherdev.kitset.BooleanCallable;

class PositiveThreshold
  implements BooleanCallable
{
  private final int mThreshold;

  PositiveThreshold(int threshold)
  {
    this.mThreshold = threshold;
  }

  @Override
  public boolean isPositive()
  {
    return this.mThreshold > 0;
  }
}
