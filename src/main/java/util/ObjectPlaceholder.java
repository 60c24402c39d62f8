package util;

public class ObjectPlaceholder {
}
