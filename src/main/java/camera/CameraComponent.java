/*
 * A camera component; ActionDispatcher's kind-7 constructor takes it and keeps nothing of it.
 */
package camera;

public final class CameraComponent {
}
