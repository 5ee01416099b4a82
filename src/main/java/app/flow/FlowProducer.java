package app.flow;

public interface FlowProducer extends o5.g_2
{
    o5.g_2 produceFlow(Q4.i_2 context, int size, n5.a_2 capacity);
}
