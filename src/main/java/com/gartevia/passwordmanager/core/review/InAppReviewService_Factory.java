/*
 * Creates InAppReviewService objects that need no dependencies; create always returns one shared,
 * lazily built factory, while each get builds a new service.
 */
package com.gartevia.passwordmanager.core.review;

import dagger.internal.Factory;

public final class InAppReviewService_Factory implements Factory<InAppReviewService> {
  @Override
  public InAppReviewService get() {
    return newInstance();
  }

  public static InAppReviewService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InAppReviewService newInstance() {
    return new InAppReviewService();
  }

  private static final class InstanceHolder {
    static final InAppReviewService_Factory INSTANCE = new InAppReviewService_Factory();
  }
}
