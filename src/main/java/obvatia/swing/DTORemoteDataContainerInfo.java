/*
 * Declares an empty public class holding no fields or methods.
 */
package obvatia.swing;

public class DTORemoteDataContainerInfo {
}
