// Stand-in for Brigadier's CommandExceptionType (host): the kind of a command error.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
