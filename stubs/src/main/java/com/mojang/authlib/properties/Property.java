// Stand-in for authlib's Property: one signed profile property.
package com.mojang.authlib.properties;

public record Property(String name, String value, String signature) {
}
