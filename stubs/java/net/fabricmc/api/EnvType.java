// Stand-in for Fabric Loader's API: the environment a class belongs to.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
