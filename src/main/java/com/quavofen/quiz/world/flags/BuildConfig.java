package com.quavofen.quiz.world.flags;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
