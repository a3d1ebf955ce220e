package com.yz.live.basiclib.utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a directory to the native library path of the app's class loader, so System.loadLibrary
 * finds the .so files downloaded there (the way Tinker does it on Android 6 and later).
 */
public class TinkerLoadLibrary {

    public static void installNativeLibraryPath(ClassLoader classLoader, File folder) throws Throwable {
        if (folder == null || !folder.exists()) {
            return;
        }
        Object pathList = findField(classLoader, "pathList").get(classLoader);
        Field directoriesField = findField(pathList, "nativeLibraryDirectories");
        @SuppressWarnings("unchecked")
        List<File> directories = new ArrayList<>((List<File>) directoriesField.get(pathList));
        directories.remove(folder);
        directories.add(0, folder);
        directoriesField.set(pathList, directories);

        List<File> allDirectories = new ArrayList<>(directories);
        @SuppressWarnings("unchecked")
        List<File> systemDirectories = (List<File>) findField(pathList, "systemNativeLibraryDirectories").get(pathList);
        allDirectories.addAll(systemDirectories);
        Object elements;
        try {
            Method makePathElements = findMethod(pathList, "makePathElements", List.class);
            elements = makePathElements.invoke(pathList, allDirectories);
        } catch (NoSuchMethodException e) {
            Method makePathElements = findMethod(pathList, "makePathElements", List.class, File.class, List.class);
            elements = makePathElements.invoke(pathList, allDirectories, null, new ArrayList<IOException>());
        }
        findField(pathList, "nativeLibraryPathElements").set(pathList, elements);
    }

    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class<?> type = instance.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // Looks in the superclass next.
            }
        }
        throw new NoSuchFieldException(name + " in " + instance.getClass());
    }

    private static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> type = instance.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // Looks in the superclass next.
            }
        }
        throw new NoSuchMethodException(name + " in " + instance.getClass());
    }
}
