/*
 * Computes one of three values for its owner, chosen by kind. Kind 0 returns the child serializers
 * of owner.b, or RegexFinder.emptySerializers when b or its result is null. Kind 1 maps each
 * type-parameter serializer of owner.b to its descriptor and hands the list, or null, to
 * SerialArrays.compactArray. Any other kind hashes owner together with the array held in owner.j.
 */
package unnamed;

import java.util.ArrayList;

public final class LazyMembersSupplier implements ConsentCallbackInvoker
{
    public final int kind;
    public final d82 owner;
    
    public LazyMembersSupplier(final d82 owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final d82 owner = this.owner;
        switch (kind) {
            default: {
                return RegexFinder.hashDescriptor(owner, (ip2[])owner.j.getValue());
            }
            case 1: {
                final o21 generatedSerializer = owner.b;
                di1[] typeParametersSerializers;
                ArrayList list;
                // A null owner.b and a null type-parameter array both give a null list, which
                // SerialArrays.compactArray then receives as is.
                if (generatedSerializer != null && (typeParametersSerializers = generatedSerializer.typeParametersSerializers()) != null) {
                    // Presized to the array length, since exactly one descriptor is added per
                    // serializer.
                    list = new ArrayList<>(typeParametersSerializers.length);
                    for (int length = typeParametersSerializers.length, i = 0; i < length; ++i) {
                        list.add(typeParametersSerializers[i].getDescriptor());
                    }
                }
                else {
                    list = null;
                }
                return SerialArrays.compactArray(list);
            }
            case 0: {
                final o21 generatedSerializer2 = owner.b;
                di1[] childSerializers;
                if (generatedSerializer2 != null) {
                    childSerializers = generatedSerializer2.childSerializers();
                    final di1[] result = childSerializers;
                    if (result != null) {
                        return result;
                    }
                }
                childSerializers = RegexFinder.emptySerializers;
                return childSerializers;
            }
        }
    }
}
