/*
 * Lazily yields either the resolved value of a callable's parameter (index 0) or its Java reflect
 * Type (any other index). A receiver parameter of an inherited declaration maps to the Java class
 * of the containing class. Every other parameter's type comes from the callable's caller.
 * Value-class callers combine the slice of raw types that the parameter spans, multi-field callers
 * combine the parameter's class group, and plain callers index parameterTypes directly.
 */
package app.reflect

import app.errors.ReflectionError
import app.reflect.calls.MultiFieldCaller
import app.reflect.calls.ValueClassCaller
import app.reflect.descriptors.ReceiverParameter
import java.lang.reflect.Type
import org.jetbrains.kotlin.descriptors.ClassDescriptor

/**
 * Supplies a value for [member]: for [index] `0` the value resolved from its
 * descriptor, otherwise the Java reflect [Type] of the parameter.
 */
class ReceiverTypeSupplier(
  val member: NamedItem,
  val index: Int
) : () -> Any? {
  override fun invoke(): Any? = when (index) {
    0 -> resolveValue(member.descriptor)
    else -> {
      val descriptor = member.descriptor
      val callable = member.callable
      val type: Type
      if (descriptor is ReceiverParameter &&
        instanceReceiverOf(callable.descriptor) == descriptor &&
        callable.descriptor.kind == 2
      ) {
        // Receiver of an inherited declaration: use the containing class.
        type = toJavaClass(callable.descriptor.containingDeclaration as ClassDescriptor)
          ?: throw ReflectionError("Cannot determine receiver Java type of inherited declaration: $descriptor", 2)
      } else {
        val caller = callable.caller
        val parameterIndex = member.parameterIndex
        type = if (caller is ValueClassCaller) {
          val slices = caller.slices
          val range =
            if (parameterIndex >= 0 && parameterIndex < slices.size) slices[parameterIndex]
            else if (slices.isEmpty()) IntRange(parameterIndex, parameterIndex)
            else {
              // Indexes past the slices continue one type each after the last slice: with slices
              // [0..0, 1..2] and parameterIndex 3, start = 2+1+(3-2) = 4, giving 4..4.
              val start = slices.last().last + 1 + (parameterIndex - slices.size)
              IntRange(start, start)
            }
          val types = caller.parameterTypes.slice(range).toTypedArray()
          member.combineTypes(*types)
        } else if (caller is MultiFieldCaller) {
          // Throws IndexOutOfBoundsException when parameterIndex is outside parameterGroups.
          val classes = caller.parameterGroups[parameterIndex].toTypedArray()
          member.combineTypes(*classes)
        } else caller.parameterTypes[parameterIndex]
      }
      type
    }
  }
}
