/*
 * Lets a view hold its presenter of type T in a settable property.
 */
package gr.dalnelia.habawaba

interface BaseView<T> {
    var presenter: T
}
