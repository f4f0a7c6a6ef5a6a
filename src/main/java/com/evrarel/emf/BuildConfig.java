package com.evrarel.emf;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
