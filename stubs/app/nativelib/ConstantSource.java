// Stand-in for a hidden-string decoder constant, not part of this source.
package app.nativelib;

class ConstantSource {

    static int constantA() {
        return 0;
    }
}
