package unnamed;

import java.util.ArrayList;

public final class LazyMembersSupplier implements ConsentCallbackInvoker
{
    public final int kind;
    public final GeneratedSerialDescriptor owner;
    
    public LazyMembersSupplier(final GeneratedSerialDescriptor owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    /**
     * kind selects the result. 0 gives the child serializers, 1 gives the type-parameter
     * descriptors, and any other value gives a hash over those descriptors.
     */
    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final GeneratedSerialDescriptor owner = this.owner;
        switch (kind) {
            default: {
                return RegexFinder.hashDescriptor(owner, (SerialDescriptor[])owner.typeParameterDescriptors.getValue());
            }
            case 1: {
                final GeneratedSerializer generatedSerializer = owner.generatedSerializer;
                KSerializer[] typeParametersSerializers;
                ArrayList list;
                // A missing serializer and a null array both produce a null list, which is passed
                // to compactArray as is.
                if (generatedSerializer != null && (typeParametersSerializers = generatedSerializer.typeParametersSerializers()) != null) {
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
                final GeneratedSerializer generatedSerializer2 = owner.generatedSerializer;
                KSerializer[] childSerializers;
                // If there is no generated serializer, or it returns null, the shared empty array
                // is returned, never null.
                if (generatedSerializer2 != null) {
                    childSerializers = generatedSerializer2.childSerializers();
                    final KSerializer[] result = childSerializers;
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
