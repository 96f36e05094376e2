/*
 * Collects the app's custom permission names as string constants, each built from the application
 * id, so code can refer to them without repeating literals.
 */
package com.valbetor.android.valbetor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.valbetor.android.valbetor.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.valbetor.android.valbetor.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG="com.valbetor.android.valbetor.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER="com.valbetor.android.valbetor.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER="com.valbetor.android.valbetor.permission.PUSH_WRITE_PROVIDER";
    /**
     * Unlike the other constants, this one has a "push" segment before "permission".
     */
    public static final String MESSAGE="com.valbetor.android.valbetor.push.permission.MESSAGE";
    public static final String JPUSH_MESSAGE="com.valbetor.android.valbetor.permission.JPUSH_MESSAGE";
  }
}
