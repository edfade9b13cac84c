// Stand-in for a hidden-string decoder constant, not part of this source.
package app.nativelib;

class ConstantSourceD {

    static int constantD() {
        return 0;
    }
}
