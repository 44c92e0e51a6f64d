/*
 * Holds the app's C2D_MESSAGE permission name as one string constant.
 */
package com.fenrovex.funtube;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "all.recipes.meals.food.tasty.cuisines.permission.C2D_MESSAGE";
    }
}
